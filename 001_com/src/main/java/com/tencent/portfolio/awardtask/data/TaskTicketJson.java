/*
 * A serializable response holding an integer return code, a message and a task ticket.
 */
package com.tencent.portfolio.awardtask.data;

import java.io.Serializable;

public class TaskTicketJson implements Serializable {
    public int retcode;
    public String retmsg;
    public String task_ticket;

}

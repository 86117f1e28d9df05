/*
 * Implements the live-room communication strategy with request/response calls. Each public
 * operation first checks that a room id is set, then forwards the work to the LiveCallCenter
 * singleton with an anonymous delegate. That delegate relays success or failure to the inherited
 * listener, and the operation returns the request id, or -1 when no room is set. Incremental
 * updates come from named scheduler tasks: the start methods register this object under a task
 * name, and taskNeedDeduce, called back with that name, issues polls. The tracked request-id
 * fields and loading flags are shared state that stops a tick from overlapping an in-flight poll
 * or a user-driven load.
 */
package com.tencent.portfolio.live.comm;

import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.util.List;

/**
 * Acts as its own timer delegate, so every task it adds calls back into taskNeedDeduce on this
 * same instance.
 */
public class CommHttpStrategy extends CommStrategy implements TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * Page sizes and intervals are static, so every instance shares them. getLiveList and
     * getLiveListMore overwrite livePageSize with the caller's page size, so later live polls ask
     * for the same count; for example, getLiveList(type, 20, id) makes each following tick request
     * 20.
     */
    public static int livePageSize = 30;
    /**
     * Overwritten the same way by getChatList and getChatListMore, and used as the page size of
     * chat_timer_refresh polls.
     */
    public static int chatPageSize = 30;
    /**
     * Page size of video-chat polls; nothing in this class changes it.
     */
    public static int videoChatPageSize = 100;
    /**
     * Overwritten from the remote dynamic config whenever the live, owner or chat timer starts, so
     * all three timers use the last value read.
     */
    public static int livePollInterval = 15;
    /**
     * Used only by the video-chat timer, which refreshes it from its own remote setting.
     */
    public static int videoChatPollInterval = 15;
    /**
     * Id of the in-flight live-list poll, or null. A tick only polls while it is null, and both
     * poll callbacks set it back to null.
     */
    private Integer liveListRequestId;
    /**
     * Id of the in-flight owner-timer room check, or null when none is pending.
     */
    private Integer ownerRequestId;
    /**
     * Shared by the chat and video-chat polls, so at most one chat poll of either kind is tracked.
     * Starting or stopping either timer cancels it.
     */
    private Integer chatRequestId;
    /**
     * Target room of every request. While it is null, the request methods return -1, and the timer
     * methods and ticks do nothing.
     */
    private String roomId;
    /**
     * True from a user-driven getLiveList until its callback runs; live polls skip their ticks
     * meanwhile so they don't race the fresh load.
     */
    private boolean liveListLoading;
    /**
     * The same guard for getChatList, checked by both chat and video-chat polls.
     */
    private boolean chatLoading;

    /**
     * Starts with no room, so every request returns -1 until setRoomId supplies one.
     */
    public CommHttpStrategy() {
        this.roomId = null;
        this.liveListLoading = false;
        this.chatLoading = false;
    }

    /**
     * Empty here: the room id, the timers and any tracked requests are left as they are.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void clearRoom(String roomId) {
    }

    /**
     * Only stores the id; running timers are not restarted, and later ticks poll the new room.
     * Setting null turns the stop methods into no-ops, so timers should be stopped while the room
     * is still set.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void setRoomId(String roomId2) {
        this.roomId = roomId2;
    }

    /**
     * The room id is checked but not sent; the message goes to the call center unchanged. Returns
     * the call center's request id.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int sendLiveMsg(LiveMsg msg) {
        if (this.roomId == null) {
            return -1;
        }
        return LiveCallCenter.getInstance().sendLiveMsg(msg, new LiveCallCenter.SendLiveMsgDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.SendLiveMsgDelegate
            public void onComplete(String requestId, String msgId, boolean isDeleted, long updateTime) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onLiveMsgSent(requestId, msgId);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.SendLiveMsgDelegate
            public void onFailed(String requestId, int requestId2, int requestType, int requestData, String requestName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onSendLiveMsgError(requestId, requestId2, requestType, requestData, requestName);
                }
            }
        });
    }

    /**
     * Removes the old task and cancels its tracked poll before scheduling again, so a restart
     * doesn't keep the previous poll's request alive. If remote config turns polling off, no live
     * task is added; startOwnerTimer reads the same flag, so the owner task is skipped too.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void startLiveTimer(boolean startOwnerTimer) {
        if (this.roomId != null) {
            TPTaskScheduler.shared().removeTask("live_timer_refresh");
            if (this.liveListRequestId != null) {
                LiveCallCenter.getInstance().cancelRequest(this.liveListRequestId.intValue());
                this.liveListRequestId = null;
            }
            boolean startTimer2 = true;
            // Without remote config the defaults hold: polling stays on, and the interval keeps
            // its current value (15 unless already overwritten). For example, config with polling
            // on and interval 10 sets livePollInterval to 10 and schedules the task with 10.
            if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
                startTimer2 = RemoteControlAgentCenter.getInstance().dynamicData.mLiveChatPollingOn;
                livePollInterval = RemoteControlAgentCenter.getInstance().dynamicData.mLiveChatPollingInterval;
            }
            if (startTimer2) {
                TPTaskScheduler.shared().addTask("live_timer_refresh", this, livePollInterval);
            }
            if (startOwnerTimer) {
                startOwnerTimer();
            }
        }
    }

    /**
     * Schedules the owner check under its own task name, using the same switch and interval as the
     * live timer; it is reached only through startLiveTimer(true).
     */
    private void startOwnerTimer() {
        if (this.roomId != null) {
            TPTaskScheduler.shared().removeTask("live_owner_timer_refresh");
            if (this.ownerRequestId != null) {
                LiveCallCenter.getInstance().cancelRequest(this.ownerRequestId.intValue());
                this.ownerRequestId = null;
            }
            boolean startTimer2 = true;
            if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
                startTimer2 = RemoteControlAgentCenter.getInstance().dynamicData.mLiveChatPollingOn;
                livePollInterval = RemoteControlAgentCenter.getInstance().dynamicData.mLiveChatPollingInterval;
            }
            if (startTimer2) {
                TPTaskScheduler.shared().addTask("live_owner_timer_refresh", this, livePollInterval);
            }
        }
    }

    /**
     * Removes the live task and cancels its tracked poll; the owner timer stops only when asked.
     * It leaves liveListLoading alone, because only getLiveList's callback clears that flag.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void stopLiveTimer(boolean stopOwnerTimer) {
        if (this.roomId != null) {
            TPTaskScheduler.shared().removeTask("live_timer_refresh");
            if (this.liveListRequestId != null) {
                LiveCallCenter.getInstance().cancelRequest(this.liveListRequestId.intValue());
                this.liveListRequestId = null;
            }
            if (stopOwnerTimer) {
                stopOwnerTimer();
            }
        }
    }

    /**
     * One-shot check for anything newer than the newest chat id the data model holds for this
     * room. Its id is returned but not stored in ownerRequestId, so owner-timer ticks don't wait
     * on it.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int checkMyRoomHasNew() {
        if (this.roomId == null) {
            return -1;
        }
        return LiveCallCenter.getInstance().checkMyRoomHasNew(this.roomId, LiveDataLogicModel.getInstance().getNewestChatIdOf(this.roomId), new LiveCallCenter.CheckMyRoomHasNewDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.CheckMyRoomHasNewDelegate
            public void onComplete(String requestId, int requestId2, boolean requestType, long requestData) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onMyRoomHasNew(requestId2);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.CheckMyRoomHasNewDelegate
            public void onFailed(String requestId, int requestId2, int requestType, int requestData, String requestName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onMyRoomCheckError(requestId2, requestType, requestData, requestName);
                }
            }
        });
    }

    /**
     * Counterpart of startOwnerTimer: removes the task and cancels the tracked check, and does
     * nothing while no room is set.
     */
    private void stopOwnerTimer() {
        if (this.roomId != null) {
            TPTaskScheduler.shared().removeTask("live_owner_timer_refresh");
            if (this.ownerRequestId != null) {
                LiveCallCenter.getInstance().cancelRequest(this.ownerRequestId.intValue());
                this.ownerRequestId = null;
            }
        }
    }

    /**
     * User-driven load, reported to the listener with kind 0. It cancels any tracked live poll and
     * sets liveListLoading, so no new poll starts until this request's callback runs. Its own id
     * is returned but not kept in liveListRequestId.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int getLiveList(String msgType, int pageSize, String liveId) {
        if (this.roomId == null) {
            return -1;
        }
        if (this.liveListRequestId != null) {
            LiveCallCenter.getInstance().cancelRequest(this.liveListRequestId.intValue());
            this.liveListRequestId = null;
        }
        this.liveListLoading = true;
        livePageSize = pageSize;
        return LiveCallCenter.getInstance().getLiveList(this.roomId, msgType, pageSize, liveId, new LiveCallCenter.GetLiveListDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetLiveListDelegate
            public void onComplete(List<LiveMsg> list, boolean requestType, int requestData, int requestName, boolean sourceType, long sourceName) {
                CommHttpStrategy.this.liveListLoading = false;
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onLiveListLoaded(0, list, requestType, requestData, requestName);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetLiveListDelegate
            public void onFailed(int requestId, int requestType, int requestData, String requestName) {
                CommHttpStrategy.this.liveListLoading = false;
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onLiveListError(0, requestId, requestType, requestData, requestName);
                }
            }
        });
    }

    /**
     * Load-more variant, reported with kind 1. It neither cancels the live poll nor sets
     * liveListLoading, so a poll may run alongside it, but it still updates livePageSize.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int getLiveListMore(String msgType, int pageSize, String liveId) {
        if (this.roomId == null) {
            return -1;
        }
        livePageSize = pageSize;
        return LiveCallCenter.getInstance().getLiveList(this.roomId, msgType, pageSize, liveId, new LiveCallCenter.GetLiveListDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetLiveListDelegate
            public void onComplete(List<LiveMsg> list, boolean requestType, int requestData, int requestName, boolean sourceType, long sourceName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onLiveListLoaded(1, list, requestType, requestData, requestName);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetLiveListDelegate
            public void onFailed(int requestId, int requestType, int requestData, String requestName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onLiveListError(1, requestId, requestType, requestData, requestName);
                }
            }
        });
    }

    /**
     * Same pattern as sendLiveMsg: the room is only checked, and success forwards the request id
     * and message id.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int sendChatMsg(ChatMsg msg) {
        if (this.roomId == null) {
            return -1;
        }
        return LiveCallCenter.getInstance().sendChatMsg(msg, new LiveCallCenter.SendChatMsgDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.SendChatMsgDelegate
            public void onComplete(String requestId, String msgId, boolean isDeleted, long updateTime) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onChatMsgSent(requestId, msgId);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.SendChatMsgDelegate
            public void onFailed(String requestId, int requestId2, int requestType, int requestData, String requestName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onSendChatMsgError(requestId, requestId2, requestType, requestData, requestName);
                }
            }
        });
    }

    /**
     * Restarts chat polling with the live polling switch and livePollInterval rather than a
     * chat-specific setting. Because chatRequestId is shared, this also cancels a pending
     * video-chat poll.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void startChatTimer() {
        if (this.roomId != null) {
            TPTaskScheduler.shared().removeTask("chat_timer_refresh");
            if (this.chatRequestId != null) {
                LiveCallCenter.getInstance().cancelRequest(this.chatRequestId.intValue());
                this.chatRequestId = null;
            }
            boolean startTimer2 = true;
            if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
                startTimer2 = RemoteControlAgentCenter.getInstance().dynamicData.mLiveChatPollingOn;
                livePollInterval = RemoteControlAgentCenter.getInstance().dynamicData.mLiveChatPollingInterval;
            }
            if (startTimer2) {
                TPTaskScheduler.shared().addTask("chat_timer_refresh", this, livePollInterval);
            }
        }
    }

    /**
     * Removes only the chat task, but cancels whatever chat poll is tracked, including one started
     * by the video-chat timer.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void stopChatTimer() {
        if (this.roomId != null) {
            TPTaskScheduler.shared().removeTask("chat_timer_refresh");
            if (this.chatRequestId != null) {
                LiveCallCenter.getInstance().cancelRequest(this.chatRequestId.intValue());
                this.chatRequestId = null;
            }
        }
    }

    /**
     * Unlike the other timers, this one ignores the remote polling switch: once a room is set the
     * task is always scheduled, and only its interval comes from config.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void startVideoChatTimer() {
        if (this.roomId != null) {
            TPTaskScheduler.shared().removeTask("video_chat_timer_refresh");
            if (this.chatRequestId != null) {
                LiveCallCenter.getInstance().cancelRequest(this.chatRequestId.intValue());
                this.chatRequestId = null;
            }
            if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
                videoChatPollInterval = RemoteControlAgentCenter.getInstance().dynamicData.mLiveVideoChatPollingInterval;
            }
            TPTaskScheduler.shared().addTask("video_chat_timer_refresh", this, videoChatPollInterval);
        }
    }

    /**
     * Removes the video-chat task and cancels the shared tracked chat poll.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void stopVideoChatTimer() {
        if (this.roomId != null) {
            TPTaskScheduler.shared().removeTask("video_chat_timer_refresh");
            if (this.chatRequestId != null) {
                LiveCallCenter.getInstance().cancelRequest(this.chatRequestId.intValue());
                this.chatRequestId = null;
            }
        }
    }

    /**
     * User-driven chat load, reported with kind 0. It passes the caller's userType and the model's
     * unread count, and, like getLiveList, cancels the tracked chat poll and blocks polls through
     * chatLoading.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int getChatList(String msgType, int pageSize, String chatId, String userType) {
        if (this.roomId == null) {
            return -1;
        }
        if (this.chatRequestId != null) {
            LiveCallCenter.getInstance().cancelRequest(this.chatRequestId.intValue());
            this.chatRequestId = null;
        }
        this.chatLoading = true;
        chatPageSize = pageSize;
        return LiveCallCenter.getInstance().getChatList(this.roomId, msgType, pageSize, chatId, userType, LiveDataLogicModel.getInstance().getUnreadCount(), new LiveCallCenter.GetChatListDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetChatListDelegate
            public void onComplete(List<ChatMsg> list, boolean requestType, int requestData, int requestName, boolean sourceType, long sourceName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onChatListLoaded(0, list, requestType, requestData, requestName);
                }
                CommHttpStrategy.this.chatLoading = false;
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetChatListDelegate
            public void onFailed(int requestId, int requestType, int requestData, String requestName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onChatListError(0, requestId, requestType, requestData, requestName);
                }
                CommHttpStrategy.this.chatLoading = false;
            }
        });
    }

    /**
     * Kind-1 load that sends an empty user type and leaves chatLoading and the tracked chat poll
     * untouched.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int getChatListMore(String msgType, int pageSize, String chatId) {
        if (this.roomId == null) {
            return -1;
        }
        chatPageSize = pageSize;
        return LiveCallCenter.getInstance().getChatList(this.roomId, msgType, pageSize, chatId, "", LiveDataLogicModel.getInstance().getUnreadCount(), new LiveCallCenter.GetChatListDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetChatListDelegate
            public void onComplete(List<ChatMsg> list, boolean requestType, int requestData, int requestName, boolean sourceType, long sourceName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onChatListLoaded(1, list, requestType, requestData, requestName);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetChatListDelegate
            public void onFailed(int requestId, int requestType, int requestData, String requestName) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onChatListError(1, requestId, requestType, requestData, requestName);
                }
            }
        });
    }

    /**
     * Deletes one message in the current room; success reports only the request id string.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int deleteChatMsg(String msgId) {
        if (this.roomId == null) {
            return -1;
        }
        return LiveCallCenter.getInstance().deleteChatMsg(this.roomId, msgId, new LiveCallCenter.DeleteChatMsgDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.DeleteChatMsgDelegate
            public void onComplete(String requestId, boolean msgId, long isDeleted) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onChatMsgDeleted(requestId);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.DeleteChatMsgDelegate
            public void onFailed(String requestId, int requestId2, int inputMsgId, int requestName, String requestData) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onDeleteChatMsgError(requestId, requestId2, inputMsgId, requestName, requestData);
                }
            }
        });
    }

    /**
     * Bans the given user from chatting in the current room; failure values pass through in order.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int banUserChat(String inputUserId) {
        if (this.roomId == null) {
            return -1;
        }
        return LiveCallCenter.getInstance().banUserChat(this.roomId, inputUserId, new LiveCallCenter.BanUserChatDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.BanUserChatDelegate
            public void onComplete(String requestId, boolean userId, long isDeleted) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onUserBanned(requestId);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.BanUserChatDelegate
            public void onFailed(String requestId, int requestId2, int inputUserId, int requestName, String requestData) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onBanUserError(requestId, requestId2, inputUserId, requestName, requestData);
                }
            }
        });
    }

    /**
     * Forwards directly, with no room check, and leaves the tracked poll ids as they are.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public void cancelRequest(int requestId) {
        LiveCallCenter.getInstance().cancelRequest(requestId);
    }

    /**
     * Revokes a live message in the current room; success reports only the request id.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int revokeLiveMsg(String msgId) {
        if (this.roomId == null) {
            return -1;
        }
        return LiveCallCenter.getInstance().revokeLiveMsg(this.roomId, msgId, new LiveCallCenter.RevokeLiveMsgDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.RevokeLiveMsgDelegate
            public void onComplete(String requestId, boolean msgId, long isDeleted) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onLiveMsgRevoked(requestId);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.RevokeLiveMsgDelegate
            public void onFailed(String requestId, int requestId2, int inputMsgId, int requestName, String requestData) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onRevokeError(requestId, requestId2, inputMsgId, requestName, requestData);
                }
            }
        });
    }

    /**
     * Requires a room like the other requests, though only the message id and flag are sent.
     */
    @Override // com.tencent.portfolio.live.comm.CommStrategy
    public int setRedPublish(String inputMsgId, boolean redPublish) {
        if (this.roomId == null) {
            return -1;
        }
        return LiveCallCenter.getInstance().setRedPublish(inputMsgId, redPublish, new LiveCallCenter.SetRedPublishDelegate() {
            @Override // com.tencent.portfolio.live.request.LiveCallCenter.SetRedPublishDelegate
            public void onComplete(String requestId, boolean msgId, long isDeleted) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onRedPublished(requestId);
                }
            }

            @Override // com.tencent.portfolio.live.request.LiveCallCenter.SetRedPublishDelegate
            public void onFailed(String requestId, int requestId2, int inputMsgId, int requestName, String requestData) {
                if (CommHttpStrategy.this.listener != null) {
                    CommHttpStrategy.this.listener.onRedPublishError(requestId, requestId2, inputMsgId, requestName, requestData);
                }
            }
        });
    }

    /**
     * Scheduler callback; the task-name prefix selects the stream. Each branch issues a request
     * only when no request is tracked in that stream's field (and, for live and chat, no user load
     * is running). It stores the new id, and the callbacks reset the field to null, so at most one
     * poll per field is outstanding.
     */
    @Override // com.tencent.foundation.framework.TPTaskScheduler.TPTimerTaskDelegate
    public void taskNeedDeduce(String taskName) {
        if (this.roomId != null) {
            if (taskName.startsWith("live_timer_refresh")) {
                if (!this.liveListLoading && this.liveListRequestId == null) {
                    // The cursor is the newest live message's id, or null when the model has none;
                    // polls send a null message type.
                    LiveMsg msg = LiveDataLogicModel.getInstance().getNewestLiveMsg();
                    String msgId = msg != null ? msg.msgId : null;
                    // Storing the returned id here is what makes later ticks skip until a callback
                    // clears it.
                    this.liveListRequestId = LiveCallCenter.getInstance().getLiveList(this.roomId, null, livePageSize, msgId, new LiveCallCenter.GetLiveListDelegate() {
                        @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetLiveListDelegate
                        public void onComplete(List<LiveMsg> list, boolean hasmore, int direction, int total, boolean modified, long updateTime) {
                            if (CommHttpStrategy.this.listener != null) {
                                CommHttpStrategy.this.listener.onLiveListLoaded(2, list, hasmore, direction, total);
                            }
                            CommHttpStrategy.this.liveListRequestId = null;
                        }

                        @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetLiveListDelegate
                        public void onFailed(int requestId, int requestType, int requestData, String requestName) {
                            if (CommHttpStrategy.this.listener != null) {
                                CommHttpStrategy.this.listener.onLiveListError(2, requestId, requestType, requestData, requestName);
                            }
                            CommHttpStrategy.this.liveListRequestId = null;
                        }
                    });
                }
            } else if (taskName.startsWith("live_owner_timer_refresh")) {
                // There is no loading flag here; only the pending id stops checks from
                // overlapping.
                if (this.ownerRequestId == null) {
                    this.ownerRequestId = LiveCallCenter.getInstance().checkMyRoomHasNew(this.roomId, LiveDataLogicModel.getInstance().getNewestChatIdOf(this.roomId), new LiveCallCenter.CheckMyRoomHasNewDelegate() {
                        @Override // com.tencent.portfolio.live.request.LiveCallCenter.CheckMyRoomHasNewDelegate
                        public void onComplete(String requestId, int requestId2, boolean requestType, long requestData) {
                            if (CommHttpStrategy.this.listener != null) {
                                CommHttpStrategy.this.listener.onMyRoomHasNew(requestId2);
                            }
                            CommHttpStrategy.this.ownerRequestId = null;
                        }

                        @Override // com.tencent.portfolio.live.request.LiveCallCenter.CheckMyRoomHasNewDelegate
                        public void onFailed(String requestId, int requestId2, int requestType, int requestData, String requestName) {
                            if (CommHttpStrategy.this.listener != null) {
                                CommHttpStrategy.this.listener.onMyRoomCheckError(requestId2, requestType, requestData, requestName);
                            }
                            CommHttpStrategy.this.ownerRequestId = null;
                        }
                    });
                }
            } else if (taskName.startsWith("chat_timer_refresh")) {
                // Also skipped while getChatList runs, since both share chatLoading.
                if (!this.chatLoading && this.chatRequestId == null) {
                    ChatMsg msg2 = LiveDataLogicModel.getInstance().getNewestChatMsg();
                    String msgId2 = msg2 != null ? msg2.msgId : null;
                    this.chatRequestId = LiveCallCenter.getInstance().getChatList(this.roomId, null, chatPageSize, msgId2, "", LiveDataLogicModel.getInstance().getUnreadCount(), new LiveCallCenter.GetChatListDelegate() {
                        @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetChatListDelegate
                        public void onComplete(List<ChatMsg> list, boolean hasmore, int direction, int total, boolean modified, long updateTime) {
                            if (CommHttpStrategy.this.listener != null) {
                                CommHttpStrategy.this.listener.onChatListLoaded(2, list, hasmore, direction, total);
                            }
                            CommHttpStrategy.this.chatRequestId = null;
                        }

                        @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetChatListDelegate
                        public void onFailed(int requestId, int requestType, int requestData, String requestName) {
                            if (CommHttpStrategy.this.listener != null) {
                                CommHttpStrategy.this.listener.onChatListError(2, requestId, requestType, requestData, requestName);
                            }
                            CommHttpStrategy.this.chatRequestId = null;
                        }
                    });
                }
            } else if (taskName.startsWith("video_chat_timer_refresh")) {
                if (!this.chatLoading && this.chatRequestId == null) {
                    ChatMsg msg3 = LiveDataLogicModel.getInstance().getNewestChatMsg();
                    String msgId3 = msg3 != null ? msg3.msgId : null;
                    // The video-chat poll sends user type "1" and videoChatPageSize (100 by
                    // default). Its results still arrive as kind 2 through the same chat
                    // callbacks, so kind alone doesn't separate chat from video-chat polls.
                    this.chatRequestId = LiveCallCenter.getInstance().getChatList(this.roomId, null, videoChatPageSize, msgId3, "1", LiveDataLogicModel.getInstance().getUnreadCount(), new LiveCallCenter.GetChatListDelegate() {
                        @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetChatListDelegate
                        public void onComplete(List<ChatMsg> list, boolean hasmore, int direction, int total, boolean modified, long updateTime) {
                            if (CommHttpStrategy.this.listener != null) {
                                CommHttpStrategy.this.listener.onChatListLoaded(2, list, hasmore, direction, total);
                            }
                            CommHttpStrategy.this.chatRequestId = null;
                        }

                        @Override // com.tencent.portfolio.live.request.LiveCallCenter.GetChatListDelegate
                        public void onFailed(int requestId, int requestType, int requestData, String requestName) {
                            if (CommHttpStrategy.this.listener != null) {
                                CommHttpStrategy.this.listener.onChatListError(2, requestId, requestType, requestData, requestName);
                            }
                            CommHttpStrategy.this.chatRequestId = null;
                        }
                    });
                }
            }
        }
    }
}

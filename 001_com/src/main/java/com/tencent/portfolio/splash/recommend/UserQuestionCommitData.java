/*
 * Holds the code and message parsed from a commit response; there are setters but no getters, so
 * toString is the only place the fields are read.
 */
package com.tencent.portfolio.splash.recommend;

public class UserQuestionCommitData
{
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "UserQuestionCommitData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}

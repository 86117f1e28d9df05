/*
 * Maps native player status codes to named states. findByStatus returns null for null or unmatched
 * codes.
 */
package com.tencent.qqstock.kuikly.widget.player

enum class QSPlayerPlayStatus(val status:Int) {
    PLAYING(3),//播放-呈现
    PAUSE(4),//暂停-呈现
    SWITCH(6),//比如播放结束，切换下一个
    FINISH(7);

    companion object{
        fun findByStatus(int:Int?): QSPlayerPlayStatus? {
            return values().find { it.status == int }
        }
    }
}

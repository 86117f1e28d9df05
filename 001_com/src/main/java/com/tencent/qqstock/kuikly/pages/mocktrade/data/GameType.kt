/*
 * Each game kind carries a fixed integer code from 1 to 4.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

/**
 * 比赛类型：
 * 1:大赛，2:竞技场赛，3:练习赛，4:决赛
 */
enum class GameType(val value: Int) {
    BIG_GAME(1),
    ARENA_GAME(2),
    TRAINING_GAME(3),
    FINAL_GAME(4)
}

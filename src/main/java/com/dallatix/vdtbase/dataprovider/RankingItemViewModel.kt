package com.dallatix.vdtbase.dataprovider

/**
 * Holds one ranking row; index and isMe default to 0 and false.
 */
data class RankingItemViewModel(var id: Long, val username: String, val tools: Int, val professions: Int, val total: Int, val treasures: ArrayList<*>, var index: Int = 0, var isMe: Boolean = false)

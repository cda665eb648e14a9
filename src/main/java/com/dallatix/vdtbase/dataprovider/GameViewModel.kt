/*
 * Pairs an untyped game object with a GameType whose tag string names its kind.
 */
package com.dallatix.vdtbase.dataprovider

data class GameViewModel(
    val type: GameType,
    val gameObject: Any,
) {
    enum class GameType(val tag: String) {
        QUIZ("quiz"),
        PUZZLE("puzzle"),
        UNITY("unity"),
    }
}

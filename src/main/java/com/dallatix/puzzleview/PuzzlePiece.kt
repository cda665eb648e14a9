package com.dallatix.puzzleview

import android.graphics.Bitmap

/**
 * Data model used to represent a single puzzle piece.
 * 
 * Each piece contains:
 * - bitmap: The visual representation of this puzzle piece (a section of the complete image)
 * - correctPiecePosition: The original position this piece belongs to in the completed puzzle
 *                         (used to determine if the puzzle is solved correctly)
 */
data class PuzzlePiece(
    val bitmap: Bitmap,              // Visual representation of this puzzle piece
    val correctPiecePosition: Int    // Original position in the completed puzzle (for comparison)
)

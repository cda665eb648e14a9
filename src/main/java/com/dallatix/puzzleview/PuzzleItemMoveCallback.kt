/*
 * Drag-only ItemTouchHelper callback that turns a whole drag into one swap at drop time, rather
 * than moving items while the finger passes over them. When a drag starts, fromPosition records
 * the dragged cell. While the drag hovers over cells, onMove fades the new target to
 * hoveredPieceAlpha, restores the previous target and records toPosition, but never rearranges the
 * list. When the drag returns to idle, a recorded pair of different positions goes to the
 * adapter's onMovedPiece. Then both positions are reset and the fade is undone.
 */
package com.dallatix.puzzleview

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class PuzzleItemMoveCallback(
        var adapter: ItemTouchHelperAdapter,
        val hoveredPieceFadeDuration: Long,
        val hoveredPieceAlpha: Float) : ItemTouchHelper.Callback() {

    /**
     * Cell currently faded as the hover target, or null when none is.
     */
    private var mTarget : PuzzleAdapter.ViewHolder? = null

    /**
     * NO_POSITION marks an end of the drag as not yet recorded.
     */
    var fromPosition = RecyclerView.NO_POSITION
    var toPosition = RecyclerView.NO_POSITION

    interface ItemTouchHelperAdapter {
        fun onMovedPiece(fromPosition: Int, toPosition: Int)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
    }

    override fun chooseDropTarget(selected: RecyclerView.ViewHolder, dropTargets: MutableList<RecyclerView.ViewHolder>, curX: Int, curY: Int): RecyclerView.ViewHolder {
        // Uses the first candidate as given, without comparing its distance to curX or curY.
        return dropTargets[0]
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Reacts only to a new target, so repeated calls over the same cell do not restart the
        // fade; for example, hovering 5 then 6 restores 5, fades 6 and sets toPosition to 6.
        if (toPosition != target.absoluteAdapterPosition) {
            mTarget?.pieceContainer?.animate()?.apply {
                alpha(1f)
                duration = hoveredPieceFadeDuration
                start()
            }
            mTarget = target as PuzzleAdapter.ViewHolder
            mTarget?.pieceContainer?.animate()?.apply {
                alpha(hoveredPieceAlpha)
                duration = hoveredPieceFadeDuration
                start()
            }
            toPosition = target.absoluteAdapterPosition
        }
        // False tells ItemTouchHelper nothing moved, so items stay in place until the drop.
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                fromPosition = viewHolder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
            }
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                // Swaps only when both ends were recorded (NO_POSITION means unset) and they differ.
                if (fromPosition != RecyclerView.NO_POSITION && toPosition != RecyclerView.NO_POSITION && fromPosition != toPosition) {
                    // A drag from 2 ending over 6 calls onMovedPiece(2, 6).
                    adapter.onMovedPiece(fromPosition, toPosition)
                    fromPosition = RecyclerView.NO_POSITION
                    toPosition = RecyclerView.NO_POSITION
                    mTarget?.pieceContainer?.animate()?.apply {
                        alpha(1f)
                        duration = hoveredPieceFadeDuration
                        start()
                    }
                    mTarget = null
                }
            }
        }
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun isLongPressDragEnabled(): Boolean {
        // With long-press off, a drag starts only when the host calls startDrag on the helper.
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}

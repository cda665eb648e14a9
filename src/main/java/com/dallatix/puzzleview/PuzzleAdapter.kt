/*
 * Shows a list of puzzle pieces in a RecyclerView, giving every cell the same width, height,
 * margin and corner radius and drawing the piece's bitmap in it. Touches on a cell are passed
 * straight to the listener. A drag helper calls onMovedPiece with two positions. It swaps those
 * pieces in the shared list, rebinds both cells, and reports the move, plus completion when the
 * pieces sit in strictly ascending correctPiecePosition order. Construction and shufflePieces both
 * reshuffle until the order is not already solved.
 */
package com.dallatix.puzzleview

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class PuzzleAdapter(
    val context: Context,
    val piecesList: ArrayList<PuzzlePiece>,
    val width: Int,
    val height: Int,
    val margin: Int,
    val radius: Float,
    val listener: IPuzzleCallback
) : RecyclerView.Adapter<PuzzleAdapter.ViewHolder>(), PuzzleItemMoveCallback.ItemTouchHelperAdapter {

    /**
     * Assigned only in onCreateViewHolder, so onMovedPiece must not run before at least one holder
     * has been created or this lateinit read throws.
     */
    private lateinit var mCallback : IPuzzleCallback

    interface IPuzzleCallback{
        fun onMovedPiece()
        fun onPuzzleFinished()
        fun onTouch(viewHolder: RecyclerView.ViewHolder, motionEvent: MotionEvent?)
    }

    init {
        // Runs during construction, so the caller's list is reordered in place if it arrives
        // already solved.
        this.reshuffleIfAlreadyCompleted()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pieceImage: ImageView = itemView.findViewById(R.id.pieceImage)
        var pieceCardView: CardView = itemView.findViewById(R.id.pieceCardView)
        var pieceContainer: LinearLayout = itemView.findViewById(R.id.pieceContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_piece,
            parent,
            false
        )
        mCallback = listener
        return ViewHolder(view)
    }

    /**
     * Every visual property is set again because recycled holders keep whatever the previous
     * position gave them.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.pieceImage.alpha = 1f
        holder.pieceContainer.layoutParams.width = width
        holder.pieceContainer.layoutParams.height = height
        (holder.pieceCardView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin,margin,margin,margin)
        holder.pieceCardView.radius = radius
        holder.pieceImage.setImageBitmap(piecesList[position].bitmap)

        // Returning false leaves the touch unconsumed after the listener has seen it.
        holder.pieceContainer.setOnTouchListener { v, event ->
            listener.onTouch(holder, event)
            false
        }


    }

    override fun getItemCount(): Int {
        return piecesList.size
    }

    override fun onMovedPiece(fromPosition: Int, toPosition: Int) {
        // Only the two cells are rebound, with no move animation; swapping 1 and 4 in pieces
        // A,B,C,D,E gives A,E,C,D,B.
        Collections.swap(piecesList, fromPosition, toPosition)
        notifyItemChanged(fromPosition)
        notifyItemChanged(toPosition)
        mCallback.onMovedPiece()
        // Each adjacent pair must be strictly ascending, as in 0,1,2,3; with zero or one piece
        // zipWithNext is empty, so all is true and this reports finished.
        if(piecesList.zipWithNext().all { it.first.correctPiecePosition < it.second.correctPiecePosition }){
            mCallback.onPuzzleFinished()
        }
    }


    fun shufflePieces(){
        Collections.shuffle(piecesList)
        reshuffleIfAlreadyCompleted()
    }

    //If puzzle is already finished, when user uses shuffle function, app reshuffles that puzzle
    private fun reshuffleIfAlreadyCompleted(){
        // With zero or one piece the solved check is always true, and without this guard the loop
        // below would never end.
        if (piecesList.size > 1) {
            while (piecesList.zipWithNext().all { it.first.correctPiecePosition < it.second.correctPiecePosition }) {
                Collections.shuffle(piecesList)
                Log.d("PuzzleAdapterLog","ShufflePieces reshuffled")
            }
        }
    }

}

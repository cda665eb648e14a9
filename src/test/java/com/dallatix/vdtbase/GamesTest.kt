/*
 * Starts the puzzle and quiz screens with the intents `PoiActivity.activateGame` builds, then
 * plays them through simulated touches and clicks. `gameIntent` imports the content and asks
 * `AppDataProvider.getGame` for the game behind an activator sheet. That call must answer
 * synchronously, because the intent is read right after it. `drag` sends a full touch gesture
 * through the window so the puzzle's own drag handling swaps pieces. The quiz helpers read the
 * answer buttons of the pager's current page. Each test then checks the result code and whether
 * the screen is finishing.
 */
package com.dallatix.vdtbase

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.dallatix.puzzleview.PuzzleAdapter
import com.dallatix.puzzleview.PuzzleGameView
import com.dallatix.vdtbase.activities.PuzzleActivity
import com.dallatix.vdtbase.activities.QuizActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.DataProvider
import com.dallatix.vdtbase.dataprovider.QuizViewModel
import com.dallatix.vdtbase.support.AlertFragment
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 12 and 13: the puzzle and the quiz, started as PoiActivity.activateGame starts them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GamesTest : AppTestBase() {
    @Before fun graphics() = loadGraphicsConstants()

    /** The intent PoiActivity builds for the game behind a POI's activator sheet. */
    private fun gameIntent(activatorSheetUuid: String): Intent {
        // Runs inside each call, so every test imports the content into the engine it started
        // fresh. It asserts that the import ended `UPDATED`.
        importContent()
        val path = Path.QueryManager.getPath("pth-museum")!!
        // `getGame` receives the first item of the activator sheet.
        val item = Sheet.QueryManager.getSheet(activatorSheetUuid)!!.sheetItemList[0]
        var intent: Intent? = null
        val context = AppApplication.applicationContext()
        AppDataProvider.getGame(item.id, path.id, object : DataProvider.IGetGameCallback {
            override fun onGamePuzzle(imageFileName: String) {
                intent = Intent(context, PuzzleActivity::class.java).putExtra("EXTRA_PUZZLE_IMAGE_FILE_NAME", imageFileName)
            }
            override fun onGameQuiz(quiz: QuizViewModel) {
                intent = Intent(context, QuizActivity::class.java).putExtra("EXTRA_QUIZ_VIEW_MODEL", quiz)
            }
            // A Unity game sets no intent, and the `!!` below would then throw.
            override fun onGameUnity(unityScene: UnityScene) = Unit
        })
        // Non-null only if `getGame` answered before returning, with a puzzle or a quiz.
        return intent!!
    }

    /** A finger put on [from], moved over [to] and lifted. */
    private fun drag(activity: Activity, from: View, to: View) {
        // `getLocationInWindow` gives top-left corners in window coordinates, the same space in
        // which the decor view dispatches the events.
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { to.getLocationInWindow(it) }
        // One down time is shared by every event, so the down, moves and up form a single gesture.
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Int, y: Int, view: View) {
            // Each point is shifted by half the width and height of the view passed in, aiming at
            // its centre rather than its corner.
            val event = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x + view.width / 2f, y + view.height / 2f, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            // Lets the main looper handle each event before the next is sent.
            runFor(50)
        }
        send(MotionEvent.ACTION_DOWN, start[0], start[1], from)
        // Five evenly spaced moves. For example, from x 0 to x 200 the finger passes 40, 80, 120,
        // 160 and 200, using integer division.
        for (step in 1..5) send(MotionEvent.ACTION_MOVE, start[0] + (end[0] - start[0]) * step / 5, start[1] + (end[1] - start[1]) * step / 5, from)
        send(MotionEvent.ACTION_UP, end[0], end[1], from)
        // Leaves time for the drop and any animation to finish before the caller checks the
        // pieces.
        runFor(500)
    }

    @Test fun puzzleHintShuffleAndSolvedByDraggingReturnsOkWithTheCompletedAlert() {
        val puzzle = Robolectric.buildActivity(PuzzleActivity::class.java, gameIntent("sht-m-puzzle-act")).setup().get()
        runFor(500)
        val board = puzzle.findViewById<PuzzleGameView>(R.id.puzzle)
        // The puzzle view holds exactly one `RecyclerView` child, the board of pieces.
        val recycler = (0 until board.childCount).map { board.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        val adapter = recycler.adapter as PuzzleAdapter
        assertEquals(4, adapter.itemCount)

        // A finger's tap on the hint shows the whole image and holds the buttons; a tap on the held
        // hint does nothing, and the image hides by itself.
        val (hint, shuffle) = puzzle.findViewById<View>(R.id.showHint) to puzzle.findViewById<View>(R.id.shuffle)
        // Events with zero down and event times go straight to the hint view, as a tap that is not
        // a click.
        fun tapHint() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, hint.width / 2f, hint.height / 2f, 0)) }
        tapHint()
        // Steps the main looper one task at a time and stops as soon as shuffle turns disabled.
        // This way the check sees the held state before the image's own timeout can re-enable the
        // buttons.
        repeat(100) { if (shuffle.isEnabled) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertFalse(shuffle.isEnabled)
        tapHint()
        runFor(1000)
        assertTrue(shuffle.isEnabled)
        shuffle.performClick()
        runFor(1000)
        // Positions 0 to 3 in order would mean solved, so shuffling must change the order.
        assertNotEquals(listOf(0, 1, 2, 3), adapter.piecesList.map { it.correctPiecePosition })

        // Each drag puts the piece that belongs at slot i there.
        for (i in 0 until adapter.itemCount) {
            // Slots before i already hold their pieces, so j is at least i. For example, with
            // correct positions [2, 0, 3, 1], slot 0 takes the piece at index 1.
            val j = adapter.piecesList.indexOfFirst { it.correctPiecePosition == i }
            // Both view holders must be laid out, which holds here because all four pieces fit on
            // the board.
            if (j != i) drag(puzzle, recycler.findViewHolderForAdapterPosition(j)!!.itemView, recycler.findViewHolderForAdapterPosition(i)!!.itemView)
            assertEquals(i, adapter.piecesList[i].correctPiecePosition)
        }
        // The last drop solves the puzzle. The result is already `RESULT_OK` while the completed
        // alert is still showing, and the screen finishes only when its button is tapped.
        runFor(2000)
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).resultCode)
        val alert = puzzle.supportFragmentManager.fragments.filterIsInstance<AlertFragment>().single()
        assertFalse(puzzle.isFinishing)
        tapFirstButton(alert)
        assertTrue(puzzle.isFinishing)
    }

    private fun answers(quiz: Activity): List<Button> {
        val pager = quiz.findViewById<ViewPager2>(R.id.questionsContainer)
        // The first child of a `ViewPager2` is its inner `RecyclerView`. The holder at
        // `currentItem` is the page on screen.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val box = page.findViewById<LinearLayout>(R.id.answerButtons)
        // Every child of the answer box is taken to be a `Button`, in the order it is shown.
        return (0 until box.childCount).map { box.getChildAt(it) as Button }
    }

    private fun answer(quiz: Activity, text: String) {
        // Throws unless exactly one answer has this text. Confirm is clicked right after
        // selecting.
        answers(quiz).single { it.text == text }.performClick()
        quiz.findViewById<Button>(R.id.btnConfirm).performClick()
        runFor(300)
    }

    @Test fun quizMarksAnswersPagesOnConfirmAndReturnsOkAfterTheLastRightAnswer() {
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, gameIntent("sht-m-quiz-act")).setup().get()
        runFor(500)
        val confirm = quiz.findViewById<Button>(R.id.btnConfirm)
        val counter = quiz.findViewById<TextView>(R.id.questionsCounter)
        // "Question 1 of 2", built with the same resource and arguments the screen uses.
        assertEquals(quiz.getString(R.string.question_counter, 1, 2), counter.text)
        assertEquals(listOf("1934", "1950", "1982"), answers(quiz).map { it.text.toString() })

        answer(quiz, "1950")
        // The wrong answer "1950", at index 1, is tinted, and confirm stays disabled until another
        // answer is chosen.
        assertEquals(quiz.getColor(R.color.quizWrongAnswer), answers(quiz)[1].backgroundTintList!!.defaultColor)
        assertFalse(confirm.isEnabled)
        answer(quiz, "1934")
        assertEquals(quiz.getColor(R.color.quizCorrectAnswer), answers(quiz)[0].backgroundTintList!!.defaultColor)
        // After the right answer, the confirm button turns into continue, and its next click moves
        // to the second page.
        assertEquals(quiz.getString(R.string.btn_continue), confirm.text)
        confirm.performClick()
        runFor(500)

        assertEquals(quiz.getString(R.string.question_counter, 2, 2), counter.text)
        assertEquals(quiz.getString(R.string.btn_confirm), confirm.text)
        // Confirming the right answer on the last page turns the button into continue again. The
        // click after it ends the quiz with `RESULT_OK`.
        answer(quiz, "11")
        confirm.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)
        assertTrue(quiz.isFinishing)
    }

    @Test fun quizLeftByBackIsCancelled() {
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, gameIntent("sht-m-quiz-act")).setup().get()
        // Back goes through the dispatcher, as a system back press would, and the quiz answers
        // with `RESULT_CANCELED`.
        quiz.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(quiz).resultCode)
        assertTrue(quiz.isFinishing)
    }

    @Test fun quizPagesKeepTheirQuestionsAndAnswersAfterRecreation() {
        val controller = Robolectric.buildActivity(QuizActivity::class.java, gameIntent("sht-m-quiz-act")).setup()
        runFor(500)
        // `recreate` destroys the activity and builds a new one, so `controller.get()` below
        // returns the new instance.
        controller.recreate()
        runFor(500)
        val quiz = controller.get()
        assertEquals(listOf("1934", "1950", "1982"), answers(quiz).map { it.text.toString() })
        answer(quiz, "1934")
        assertEquals(quiz.getString(R.string.btn_continue), quiz.findViewById<Button>(R.id.btnConfirm).text)
    }
}

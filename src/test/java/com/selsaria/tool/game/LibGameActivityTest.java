package com.selsaria.tool.game;

import android.content.Intent;
import android.widget.TextView;

import com.selsaria.tool.bean.event.GameExitEvent;
import com.velvafen.box.BoxTestCase;
import com.velvafen.box.MyApplication;
import com.velvafen.box.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 2048 game: merging rules, score, game over, and its exit on GameExitEvent. */
public class LibGameActivityTest extends BoxTestCase {

    /**
     * Starts the library first, as the launcher would once the user has agreed, then creates,
     * starts and resumes the game screen.
     */
    private LibGameActivity game() {
        initLib();
        Intent intent = new Intent(MyApplication.getInstance(), LibGameActivity.class);
        return Robolectric.buildActivity(LibGameActivity.class, intent).setup().get();
    }

    /**
     * Copies each row so the game cannot change the test's arrays. Expects exactly four rows of
     * four.
     */
    private static void set(LibGameActivity game, int[][] rows) {
        for (int r = 0; r < 4; r++) {
            game.board[r] = rows[r].clone();
        }
    }

    @Test
    public void swipesMergeEqualTilesOnceAndScore() {
        LibGameActivity game = game();
        set(game, new int[][]{{2, 2, 2, 2}, {4, 0, 4, 8}, {0, 0, 0, 0}, {2, 4, 8, 16}});
        game.swipe(LibGameActivity.LEFT);
        // Each tile merges only once per swipe: 2,2,2,2 becomes 4,4 and not 8, and 4,0,4,8 becomes
        // 8,8 because the gap closes first.
        assertArrayEquals(new int[]{4, 4}, new int[]{game.board[0][0], game.board[0][1]});
        assertArrayEquals(new int[]{8, 8}, new int[]{game.board[1][0], game.board[1][1]});
        assertArrayEquals(new int[]{2, 4, 8, 16}, game.board[3]);
        // The score is the sum of the merged tiles: 4 + 4 from row 0 plus 8 from row 1 gives 16.
        assertEquals("16", ((TextView) game.findViewById(R.id.score)).getText().toString());
        int tiles = 0;
        for (int[] row : game.board) {
            for (int value : row) {
                tiles += value == 0 ? 0 : 1;
            }
        }
        // Rows 0 and 1 keep two tiles each and row 3 keeps four, which is 8. The ninth tile is the
        // one added after the swipe.
        assertEquals(9, tiles);

        set(game, new int[][]{{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}});
        // In a checkerboard no two neighbours are equal, so no swipe changes the board and the
        // game is over.
        assertFalse(game.move(LibGameActivity.RIGHT));
        assertTrue(game.isGameOver());
        game.newGame();
        assertFalse(game.isGameOver());
        assertEquals("0", ((TextView) game.findViewById(R.id.score)).getText().toString());

        EventBus.getDefault().post(new GameExitEvent());
        assertTrue(game.isFinishing());
    }
}

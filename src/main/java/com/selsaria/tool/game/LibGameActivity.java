package com.selsaria.tool.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.selsaria.tool.R;
import com.selsaria.tool.activity.LibActivity;
import com.selsaria.tool.bean.event.AppPoseEvent;
import com.selsaria.tool.bean.event.GameExitEvent;
import com.selsaria.tool.util.LibUIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 2048 小游戏；作为应用伪装的入口时，长按分数进入解锁
 */
public class LibGameActivity extends LibActivity {
    private static final String DISGUISE = "disguise";
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    private static final int SIZE = 4;
    final int[][] board = new int[SIZE][SIZE];
    private final TextView[][] cells = new TextView[SIZE][SIZE];
    private final Random random = new Random();
    private int score;
    private TextView tvScore;
    private TextView tvGameOver;
    private GestureDetector gestureDetector;

    public static void lunch(Activity activity, boolean disguise) {
        Intent intent = new Intent();
        intent.putExtra(DISGUISE, disguise);
        intent.setClass(activity, LibGameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_game;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        setActionTitle("2048");
        tvScore = findViewById(R.id.score);
        tvGameOver = findViewById(R.id.game_over);
        GridLayout grid = findViewById(R.id.board);
        int size = (LibUIHelper.getScreenPixWidth(this) - LibUIHelper.dipToPx(48)) / SIZE;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                TextView cell = new TextView(this);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = size;
                lp.height = size;
                lp.setMargins(4, 4, 4, 4);
                grid.addView(cell, lp);
                cells[r][c] = cell;
            }
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.new_game).setOnClickListener(v -> newGame());
        if (getIntent().getBooleanExtra(DISGUISE, false)) {
            tvScore.setOnLongClickListener(v -> {
                EventBus.getDefault().post(new AppPoseEvent());
                return true;
            });
        }
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    swipe(dx > 0 ? RIGHT : LEFT);
                } else {
                    swipe(dy > 0 ? DOWN : UP);
                }
                return true;
            }
        });
        findViewById(R.id.board).setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    @Override
    protected void initData() {
        newGame();
    }

    public void newGame() {
        for (int[] row : board) {
            java.util.Arrays.fill(row, 0);
        }
        score = 0;
        addTile();
        addTile();
        show();
    }

    /**
     * 滑动：合并相同的方块，移动后新增一个方块；无法移动时游戏结束
     */
    public void swipe(int direction) {
        if (move(direction)) {
            addTile();
        }
        show();
    }

    boolean move(int direction) {
        boolean moved = false;
        for (int i = 0; i < SIZE; i++) {
            int[] line = new int[SIZE];
            for (int j = 0; j < SIZE; j++) {
                line[j] = get(direction, i, j);
            }
            int[] merged = mergeLine(line);
            for (int j = 0; j < SIZE; j++) {
                if (merged[j] != line[j]) {
                    moved = true;
                }
                set(direction, i, j, merged[j]);
            }
        }
        return moved;
    }

    /**
     * 一行向前合并：相邻相同的方块合为一块并计分，每块只合并一次
     */
    private int[] mergeLine(int[] line) {
        int[] result = new int[SIZE];
        int index = 0;
        int last = 0;
        for (int value : line) {
            if (value == 0) {
                continue;
            }
            if (last == value) {
                result[index - 1] = value * 2;
                score += value * 2;
                last = 0;
            } else {
                result[index++] = value;
                last = value;
            }
        }
        return result;
    }

    // 按方向取第 i 条线上的第 j 个方块（j=0 为滑动方向的最前端）
    private int get(int direction, int i, int j) {
        switch (direction) {
            case UP:
                return board[j][i];
            case DOWN:
                return board[SIZE - 1 - j][i];
            case LEFT:
                return board[i][j];
            default:
                return board[i][SIZE - 1 - j];
        }
    }

    private void set(int direction, int i, int j, int value) {
        switch (direction) {
            case UP:
                board[j][i] = value;
                break;
            case DOWN:
                board[SIZE - 1 - j][i] = value;
                break;
            case LEFT:
                board[i][j] = value;
                break;
            default:
                board[i][SIZE - 1 - j] = value;
                break;
        }
    }

    private void addTile() {
        List<int[]> empty = new ArrayList<>();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (board[r][c] == 0) {
                    empty.add(new int[]{r, c});
                }
            }
        }
        if (!empty.isEmpty()) {
            int[] cell = empty.get(random.nextInt(empty.size()));
            board[cell[0]][cell[1]] = random.nextInt(10) == 0 ? 4 : 2;
        }
    }

    public boolean isGameOver() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (board[r][c] == 0 || (c + 1 < SIZE && board[r][c] == board[r][c + 1])
                        || (r + 1 < SIZE && board[r][c] == board[r + 1][c])) {
                    return false;
                }
            }
        }
        return true;
    }

    private void show() {
        tvScore.setText(String.valueOf(score));
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                int value = board[r][c];
                cells[r][c].setText(value == 0 ? "" : String.valueOf(value));
                cells[r][c].setBackgroundColor(value == 0 ? Color.parseColor("#CDC1B4") : Color.HSVToColor(new float[]{40 - Math.min(11, Integer.numberOfTrailingZeros(value)) * 3, 0.2f + Math.min(11, Integer.numberOfTrailingZeros(value)) * 0.07f, 0.95f}));
            }
        }
        tvGameOver.setVisibility(isGameOver() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameExitEvent(GameExitEvent event) {
        finish();
    }
}

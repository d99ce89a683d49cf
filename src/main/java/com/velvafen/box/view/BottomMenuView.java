/*
 * A bar of up to five action buttons (delete, all, add, move, restore) inflated from
 * view_bottom_menu. Every button starts hidden; registering a listener through its setter both
 * stores the listener and makes that button visible, so a screen shows only the actions it wires
 * up. Clicks are routed through one onClick that calls the matching listener when it is set.
 */
package com.velvafen.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.box.R;

public class BottomMenuView extends LinearLayout implements View.OnClickListener {


    public TextView tvDelete;
    public TextView tvAll;
    public TextView tvAdd;
    public TextView tvMove;
    public TextView tvRestore;
    private MenuClickListener deleteClick;
    private MenuClickListener allClick;
    private MenuClickListener addClick;
    private MenuClickListener restoreClick;
    private View bottomLayout;

    /**
     * Only toggles the selected state of the all button; it does not call allClick.
     */
    public void setCheckState(boolean isAll) {
        tvAll.setSelected(isAll);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomMenuView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_menu, this, true);
        tvDelete = findViewById(R.id.delete);
        tvAll = findViewById(R.id.all);
        tvAdd = findViewById(R.id.add);
        tvMove = findViewById(R.id.move);
        tvRestore = findViewById(R.id.restore);
        bottomLayout = findViewById(R.id.bottom_layout);
        tvDelete.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvMove.setOnClickListener(this);
        tvRestore.setOnClickListener(this);
        // None of the setters hides a button again, so once shown a button stays visible even if
        // its listener is later replaced with null.
        tvDelete.setVisibility(GONE);
        tvAll.setVisibility(GONE);
        tvAdd.setVisibility(GONE);
        tvRestore.setVisibility(GONE);
        tvMove.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Each case checks for null, so a click on a button whose listener was never set,
                // or was set to null, does nothing.
                if (deleteClick != null) {
                    deleteClick.onClick();
                }
                break;
            case R.id.all:
                if (allClick != null) {
                    allClick.onClick();
                }
                break;
            case R.id.add:
                if (addClick != null) {
                    addClick.onClick();
                }
                break;
            case R.id.move:
                if (moveClick != null) {
                    moveClick.onClick();
                }
                break;
            case R.id.restore:
                if (restoreClick != null) {
                    restoreClick.onClick();
                }
                break;
        }
    }

    /**
     * Hides or shows the whole bottom_layout container without touching each button's own
     * visibility, so which buttons are shown survives toggling.
     */
    public void showGoneMenu(boolean show){
        bottomLayout.setVisibility(show ? VISIBLE : GONE);
    }


    public void setAllClick(MenuClickListener allClick) {
        this.allClick = allClick;
        tvAll.setVisibility(VISIBLE);
    }

    public void setDeleteClick(MenuClickListener deleteClick) {
        this.deleteClick = deleteClick;
        tvDelete.setVisibility(VISIBLE);

    }

    public void setRestoreClick(MenuClickListener restoreClick) {
        this.restoreClick = restoreClick;
        tvRestore.setVisibility(VISIBLE);
    }

    public void setAddClick(MenuClickListener addClick) {
        this.addClick = addClick;
        tvAdd.setVisibility(VISIBLE);
    }

    public void setMoveClick(MenuClickListener moveClick) {
        this.moveClick = moveClick;
        tvMove.setVisibility(VISIBLE);
    }

    private MenuClickListener moveClick;


    public interface MenuClickListener {

        void onClick();
    }

}

/*
 * Keeps one RadioButton checked across any nesting. listenTo walks the view tree and gives every
 * button the shared childListener. When a button becomes checked, childListener unchecks every
 * other button in a full tree walk and then records and reports the id. check and clearCheck drive
 * the same path from code. propagating is shared state that mutes the child callbacks while
 * buttons are being unchecked.
 */
package com.edu.android.daliketang.mine.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth (e.g. a grid of rows, each button beside
 * its check mark): checking one button unchecks every other button in the group and tells the
 * listener the checked id.
 */
public class MineRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MineRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    /**
     * True only while uncheckOthers runs, so the setChecked(false) callbacks it triggers return at
     * once.
     */
    private boolean propagating;
    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Only a button that became checked drives the group. Example: tapping B while A is
            // checked calls this for B (checked) and for A (unchecked); only B's call gets past
            // this test.
            if (propagating || !isChecked) {
                return;
            }
            propagating = true;
            uncheckOthers(MineRadioGroup.this, button);
            propagating = false;
            // Recorded and reported after the flag is reset, so the listener sees the final state
            // with every other button already unchecked.
            setCheckedId(button.getId());
        }
    };

    public MineRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        listenToDescendants();
    }

    public MineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToDescendants();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listenToDescendants();
    }

    @Override
    public void onViewAdded(View child) {
        // Runs for direct children only; a child group is walked in the state it has when it is
        // added.
        super.onViewAdded(child);
        listenTo(child);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** The id of the checked button, or View.NO_ID. */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /** Checks the button with this id (View.NO_ID clears the group). */
    public void check(int id) {
        // Unchecks every button with the callbacks muted, then reports NO_ID once, even when
        // nothing was checked.
        if (id == View.NO_ID) {
            propagating = true;
            uncheckOthers(this, null);
            propagating = false;
            setCheckedId(View.NO_ID);
            return;
        }
        // Searches the whole subtree. A missing id or a view that is not a RadioButton does
        // nothing. A button that is already checked fires no change, so nothing is reported.
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    private void listenToDescendants() {
        for (int i = 0; i < getChildCount(); i++) {
            listenTo(getChildAt(i));
        }
    }

    private void listenTo(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // A generated id lets check and getCheckedRadioButtonId address buttons declared
                // without one.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                // Picks up a button checked in XML without reporting it; if several are checked,
                // the last one visited depth-first wins.
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenTo(group.getChildAt(i));
            }
        }
    }

    /**
     * With keep null, every RadioButton in the subtree is unchecked.
     */
    private static void uncheckOthers(ViewGroup group, CompoundButton keep) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child != keep) {
                    ((RadioButton) child).setChecked(false);
                }
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, keep);
            }
        }
    }
}

/*
 * A LinearLayout that, once inflated, listens for taps on its header child and toggles the info
 * text between VISIBLE and GONE. Child views are looked up lazily through init, which each public
 * method calls first, so the setters work whenever they are called after inflation.
 */
package com.velronor.ui.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.ui.components.helpers.LayoutVisibilityHelper;

/**
 * A header with a title and an arrow above an info text (layout collapse_view). A tap on the
 * header shows or hides the info.
 */
public class CollapseView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private View arrowView;
    private TextView infoView;

    public CollapseView(Context context) {
        super(context);
    }

    public CollapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after the children are inflated, so collapseHeader must be among them or
        // the lookup finds nothing to attach to.
        findViewById(R.id.collapseHeader).setOnClickListener(this);
    }

    /**
     * Looks up the child views once. Every other method calls it, so callers may skip it.
     */
    public void init() {
        // infoView being null is the single marker that the lookup has not yet happened; the three
        // views are then found together.
        if (infoView == null) {
            titleView = (TextView) findViewById(R.id.collapseTitle);
            arrowView = findViewById(R.id.collapseArrow);
            infoView = (TextView) findViewById(R.id.collapseInfo);
        }
    }

    public void collapse() {
        init();
        infoView.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        init();
        titleView.setText(title);
    }

    public void setArrowVisibility(int visibility) {
        init();
        arrowView.setVisibility(visibility);
    }

    public void setInfo(String info) {
        init();
        infoView.setText(info);
    }

    @Override
    public void onClick(View v) {
        init();
        LayoutVisibilityHelper.toggleVisibility(infoView);
    }
}

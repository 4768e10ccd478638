/*
 * Shifts each added row left by a quarter of the root view's width and animates it back to 0 over
 * the add duration, while the default animator runs its own add animation. Finishing or ending an
 * animation puts the row back at translation 0.
 */
package com.eltabex.utils.recylerviewAnimation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator whose added rows fade in while sliding in from the left.
 */
public class FadeInLeftAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean animate = super.animateAdd(holder);
        // On a root view 1080 px wide, the row starts at -270 px.
        holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth() * .25f);
        holder.itemView.animate().translationX(0).setDuration(getAddDuration());
        return animate;
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        item.itemView.setTranslationX(0);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        item.itemView.setTranslationX(0);
    }
}

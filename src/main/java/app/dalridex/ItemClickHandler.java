/*
 * Click listener for a recognition row that forwards its bound item to one of the view holder's
 * two callbacks, picked by which.
 */
package app.dalridex;

import android.view.View;

import app.photo.recognition.DalriDexTitleUI;

public final class ItemClickHandler implements View.OnClickListener {
    public final int which;
    public final RecognitionViewHolder owner;
    public final DalriDexTitleUI item;

    public ItemClickHandler(RecognitionViewHolder owner, DalriDexTitleUI item, int which) {
        this.which = which;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to the item callback; any other value goes to the delete callback. Callbacks are
        // read from the holder at click time, not at construction.
        switch(this.which) {
            case 0:
                this.owner.getOnItemClick().invoke(this.item);
                break;
            default:
                this.owner.getOnDeleteClick().invoke(this.item);
        }

    }
}

/*
 * Navigation directions from the image-recognition list to its detail screen, carrying one
 * recognition id as a long argument under the key "recognitionId". Equality and hashing depend
 * only on that id, so two actions with the same id are interchangeable.
 */
package app.dalridex;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.core.StringUtils;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;

public final class ImageRecognitionNavAction implements NavDirections {
  public final long recognitionId;

  public ImageRecognitionNavAction(long recognitionId) {
    this.recognitionId = recognitionId;
  }

  @Override
  public Bundle getArguments() {
    // A fresh bundle on each call, so callers cannot change the stored id through it.
    Bundle __outArgs = new Bundle();
    __outArgs.putLong("recognitionId", this.recognitionId);
    return __outArgs;
  }

  @Override
  public int getActionId() {
    return R.id.action_irListFragment_to_irDetailFragment;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (!(object instanceof ImageRecognitionNavAction)) {
        return false;
    }
    ImageRecognitionNavAction that = (ImageRecognitionNavAction) object;
    return recognitionId == that.recognitionId;
  }

  @Override
  public int hashCode() {
    // Folds the high 32 bits into the low ones; for example, ids 1 and 2^32 both hash to 1.
    return (int)(recognitionId ^ (recognitionId >>> 32));
  }

  @Override
  public String toString() {
    return StringUtils.build(new StringBuilder("ActionIrListFragmentToIrDetailFragment(recognitionId="), recognitionId, ")");
  }
}

/*
 * Success state carrying the recognition rows, compared by list content.
 */
package app.dalridex

import app.photo.recognition.DalriDexTitleUI

/**
 * Успешное завершение: получен список результатов.
 *
 * @param dalriDexTitleList Список описаний распознанных изображений.
 */
class SuccessState(
    val dalriDexTitleList: MutableList<DalriDexTitleUI>
) : RecognitionState() {

    /**
     * Two states with equal lists are equal, so StateFlow treats a re-emitted identical list as no
     * change and does not deliver it again.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessState) return false
        if (dalriDexTitleList != other.dalriDexTitleList) return false
        return true
    }

    override fun hashCode(): Int {
        return dalriDexTitleList.hashCode()
    }

    override fun toString(): String {
        return "Success(dalriDexTitleList=$dalriDexTitleList)"
    }

}

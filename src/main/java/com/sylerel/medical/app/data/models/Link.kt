/*
 * Gson-mapped link record whose constructor copies every field from another Link; PRIORITY ranks
 * HIGH 3, MEDIUM 2 and LOW 1.
 */
package com.sylerel.medical.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Link(
    lnk: Link,
) {
    @SerializedName("id")
    @Expose
    var id: Int
    
    @SerializedName("applicationId")
    @Expose
    var applicationId: String = ""
    
    @SerializedName("definition")
    @Expose
    var definition: String = ""
    
    @SerializedName("url")
    @Expose
    var url: String = ""
    
    @SerializedName("language")
    @Expose
    var language: String = "en"
    
    @SerializedName("priority")
    @Expose
    var priority: PRIORITY = PRIORITY.LOW
        
    /**
     * Overwrites the defaults above, so each field ends equal to lnk's.
     */
    init {
        id = lnk.id
        applicationId = lnk.applicationId
        definition = lnk.definition
        url = lnk.url
        language = lnk.language
        priority = lnk.priority
    }
    
    enum class PRIORITY {
        HIGH,
        MEDIUM,
        LOW,
        ;
        
        fun getRank(): Int =
            when (this) {
                HIGH -> 3
                MEDIUM -> 2
                LOW -> 1
            }
    }
}

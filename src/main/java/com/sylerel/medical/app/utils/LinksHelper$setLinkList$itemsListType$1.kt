package com.sylerel.medical.app.utils

import com.google.gson.reflect.TypeToken
import com.sylerel.medical.app.data.models.Link

/** The list type of the links JSON, for Gson. */
class `LinksHelper$setLinkList$itemsListType$1` : TypeToken<MutableList<Link>>()

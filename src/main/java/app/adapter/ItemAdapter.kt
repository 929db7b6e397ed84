/*
 * Concrete model adapter whose interceptor is the default mode from Defaults, cast to a
 * model-to-item function.
 */
package app.adapter

import app.imagesearch.SelectionItemCallback
import app.match.Defaults

internal class ItemAdapter : ModelAdapter(Defaults.defaultMode as (Any) -> SelectionItemCallback?)

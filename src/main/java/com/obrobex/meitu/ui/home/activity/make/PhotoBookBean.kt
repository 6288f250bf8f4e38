/*
 * Reads the PhotoBookBean passed under the "DATA" intent extra, giving null when it is absent or
 * of another type.
 */
package com.obrobex.meitu.ui.home.activity.make

import com.obrobex.meitu.model.PhotoBookBean

fun getBean(activity: MakeWebActivity): PhotoBookBean? = activity.readBean()

private fun MakeWebActivity.readBean(): PhotoBookBean? = intent.getSerializableExtra("DATA") as? PhotoBookBean

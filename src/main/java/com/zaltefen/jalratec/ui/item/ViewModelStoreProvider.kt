/*
 * Returns the activity's ViewModel store each time it is invoked as a function.
 */
package com.zaltefen.jalratec.ui.item

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
        private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

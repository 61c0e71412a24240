/*
 * Narrows the base chat contracts to one-to-one types and adds no members.
 */
package app.chat.ui.sole

import app.chat.input.menu.mapping.BaseChatContract

class SoleChatContract {
    interface View2 : BaseChatContract.View2
    interface Presenter : BaseChatContract.Presenter
}

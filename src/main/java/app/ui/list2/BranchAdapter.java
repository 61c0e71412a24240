/*
 * Selectable list of bank sub-branches. Each row shows the branch name, and the name view's
 * selected state follows whether that item is the current selection.
 */
package app.ui.list2;

import app.R;
import app.fund.account.model.BankSubbranchList;

import com.chad.library.adapter.base.BaseViewHolder;

public class BranchAdapter extends BaseSelectAdapter<BankSubbranchList.BankSubbranch, BaseViewHolder> {

    public BranchAdapter() {
        super(R.layout.item_branch_list);
    }

    @Override
    public void convert(BaseViewHolder helper, final BankSubbranchList.BankSubbranch item) {
        // Rows refreshed by select are rebound here, which updates their selected state.
        helper.setText(R.id.branchNameTv, item.bankSubbranchName)
                .getView(R.id.branchNameTv)
                .setSelected(isSelected(item));
    }
}

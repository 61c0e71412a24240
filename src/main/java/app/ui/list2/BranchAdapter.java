package app.ui.list2;

import app.R;
import app.fund.account.model.BankSubbranchList;

import d.f.a.c.a.f_2;

public class BranchAdapter extends BaseSelectAdapter<BankSubbranchList.BankSubbranch, f_2> {

    public BranchAdapter() {
        super(R.layout.item_branch_list);
    }

    @Override
    public void a(f_2 helper, final BankSubbranchList.BankSubbranch item) {
        helper.a(R.id.branchNameTv, item.bankSubbranchName)
                .a(R.id.branchNameTv)
                .setSelected(isSelected(item));
    }
}

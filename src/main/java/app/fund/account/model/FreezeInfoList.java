/*
 * One page of frozen-fund records plus its PageInfo. Each FreezeInfo keeps an initial, current and
 * unfrozen amount, a creation time string and a memo, and its id is a double.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.Model;
import app.net.model.PageInfo;

/**
 * 在投详情
 */
public class FreezeInfoList implements Model {

    public List<FreezeInfo> freezeInfos;
    public PageInfo paginator;

    public class FreezeInfo implements Model {

        public double freezeAmount;
        public String gmtCreate;
        public double id;
        public double initFreezeAmount;
        public String memo;
        public double unfreezeAmount;

    }
}

/*
 * Keeps one shared map from a string hook id to the ordered list of Advice objects to run when
 * that hook fires. Callers add advices, check for them, then fire them with callAdvices, which
 * hands each advice the hooked object and its arguments in the order they were added.
 */
package app.hook.advice;

import com.obrorio.android.core.util.CollectionUtils;
import app.framework.AppLog;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 크로스커팅 레이어 후킹 시 어떤 로직을 실행해야 할지 정의한 Advice 를
 * 실행하기 위해 따로 모아두는 곳
 */
public class AdviceRegistry {
    public static final AdviceRegistry INSTANCE = new AdviceRegistry();
    public static AdviceRegistry getInstance() {
        return INSTANCE;
    }

    public Map<String,List<Advice>> advices = new HashMap<>();

    /**
     * Creates the list on first use of an id. The same advice added twice is kept twice, so it
     * runs twice.
     */
    public void addAdvice(String cpid, Advice advice) {
        if(advices.get(cpid) == null) {
            List<Advice> advicList = new ArrayList<>();
            advicList.add(advice);
            advices.put(cpid,advicList);
        } else {
            advices.get(cpid).add(advice);
        }
    }

    public void removeAdvices(String cpid) {
        List<Advice> adviceList = advices.get(cpid);
        if(adviceList != null) {
            // The list is emptied before it is removed, so a list obtained earlier through
            // getAdvices also becomes empty.
            adviceList.clear();
            advices.remove(cpid);
        }
    }

    /**
     * Matches the exact runtime class, not subclasses, and removes only the first match. The id
     * stays in the map even when its list becomes empty.
     */
    public void removeAdvice(String cpid, Class adClz) {
        List<Advice> adviceList = advices.get(cpid);
        if(adviceList != null) {
            Advice advice = null;
            for(Advice ad : adviceList) {
                if(ad.getClass() == adClz) {
                    advice = ad;
                    break;
                }
            }
            if(advice != null) {
                adviceList.remove(advice);
            }
        }
    }


    public void clear() {
        advices.clear();
    }

    public boolean hasAdvices(String cpid) {
        return !CollectionUtils.isEmpty(advices.get(cpid));
    }

    /**
     * Runs and times each advice in turn; an Exception from one is logged with its class name and
     * the rest still run. Advices must not add or remove under the id being called, because the
     * list iterator sits outside the try.
     */
    public void callAdvices(String cpid,Object weaver,Object[] args) {
        List<Advice> adviceList = advices.get(cpid);
        if(adviceList != null) {
            for(Advice advice : adviceList) {
                try {
                    AppLog.startTimer();
                    advice.invoke(weaver,args);
                    AppLog.logElapsed("advice " + cpid);
                } catch(Exception e) {
                    Logger.error("advice exception",advice.getClass().getName()+"\n"+e.toString());
                }
            }
        }
    }

    /**
     * Returns the live stored list, or null for an unknown id.
     */
    public List<Advice> getAdvices(String cpid) {
        return advices.get(cpid);
    }

    public boolean hasAdvice(String cpid,Class adClz) {
        boolean hasAdvice = false;
        List<Advice> adviceList = advices.get(cpid);
        if(!CollectionUtils.isEmpty(adviceList)) {
            for(Advice ad : adviceList) {
                if(ad.getClass() == adClz) {
                    hasAdvice = true;
                    break;
                }
            }
        }
        return hasAdvice;
    }
}

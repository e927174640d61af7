/*
 * Abstract store for GuanyinTx records that keeps one shared instance: each subclass constructor
 * registers itself as that instance, and Instance() returns the latest one built, or null if none
 * has been built yet. Subclasses implement insert, lookup by id and clear, and create records
 * through createNameTxBean.
 */
package com.torlevo.five.sqllite.guanyinTx;

import com.torlevo.five.ui.guanyinTx.GuanyinTx;

public abstract class GuanyinTxDatabase
{
    private static GuanyinTxDatabase ourInstance;

    public static GuanyinTxDatabase Instance() {
        return ourInstance;
    }

    protected GuanyinTxDatabase() {
        ourInstance =this ;
    }

    /**
     * Arguments go straight to GuanyinTx's constructor in the same order, with lingqian before
     * jixiong, so subclasses must pass cursor columns in that order.
     */
    protected GuanyinTx createNameTxBean(String id,String lingqian,String jixiong,

                                         String diangu,String gongwei,String shiyue,String qianyu,String jieqian,
                                         String jiazhai, String gushi)
    {
        return new GuanyinTx( id,lingqian,jixiong,
                 diangu,gongwei,shiyue,qianyu,jieqian,
                 jiazhai, gushi);
    }

    abstract public void insertMess(GuanyinTx messages);
    abstract public GuanyinTx getMess(String id);
    abstract public void chearMess();

}

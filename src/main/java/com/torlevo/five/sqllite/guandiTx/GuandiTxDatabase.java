/*
 * Abstract store for GuandiTx records that remembers one shared instance: each subclass
 * constructor registers itself, and Instance() returns the most recently built one, or null before
 * any exists. Subclasses supply insert, lookup by id and clear, and build records through
 * createNameTxBean.
 */
package com.torlevo.five.sqllite.guandiTx;

import com.torlevo.five.ui.guanyinTx.GuandiTx;

public abstract class GuandiTxDatabase
{
    private static GuandiTxDatabase ourInstance;

    public static GuandiTxDatabase Instance() {
        return ourInstance;
    }
    protected GuandiTxDatabase() {
        ourInstance =this ;
    }

    protected GuandiTx createNameTxBean(String id,String jixiong,
                                        String lingqian,String jies,String shengyi,String jieyue,String shiyi,String jieqian,
                                        String dpjie, String bxzhu)
    {
        return new GuandiTx(id,jixiong,lingqian,jies,shengyi,jieyue,
                shiyi,jieqian,dpjie,bxzhu);
    }

    abstract public void insertMess(GuandiTx messages);
    abstract public GuandiTx getMess(String id);
    abstract public void chearMess();

}

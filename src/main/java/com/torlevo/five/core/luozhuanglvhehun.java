/*
 * Declares only a two-value sex enum, man and woman.
 */
package com.torlevo.five.core;

/**
 * 排盘、神煞用到的性别
 */
public class luozhuanglvhehun {

    public enum sex {
        man, woman
    }
}

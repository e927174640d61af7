package com.torlevo.five.ui.benming;

import java.io.Serializable;

/**
 * 本命佛数据（BenmingTx 的一条）
 */
public class BenmingTxMsg implements Serializable {
}

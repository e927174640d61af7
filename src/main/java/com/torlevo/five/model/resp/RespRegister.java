package com.torlevo.five.model.resp;

/**
 * 注册结果
 */
public class RespRegister extends BaseRespBean {
}

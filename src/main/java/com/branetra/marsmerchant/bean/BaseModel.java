package com.branetra.marsmerchant.bean;

import java.io.Serializable;

/**
 * Status and message shared by every reply; subclasses add their own fields.
 */
public class BaseModel implements Serializable {
    public  int status;//接口状态码 200 正常 404 接口路径认证失败 401 Token认证失败 4010 订单ID不可用 4011 订单修改失败 4012 OSS未开启 4013 商家未审核 4014 订单对比失败 1000001错误(缺参) 2000001 用户未登录 5000001 错误(商家未设置配送费率)
    public  String message;
}

package com.branetra.marsmerchant.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of circle posts. total and page default to 0 when their keys are absent.
 */
public class CircleModel extends BaseModel {


    /**
     * list : [
     * {
     * "id" : "朋友圈id",
     * "consumer_id" : "用户ID",
     * “merchant_id" : "商家id",
     * ”nickname" : “发表用户",
     * "content" : "朋友圈内容",
     * "image" : [
     * {
     * sm:'缩略图',
     * xs:’超小图’,
     * og:'原始图'
     * },
     * ...
     * ],
     * "video" : "视频",
     * "browse_number” : "浏览数"
     * “address” : "发表地点名称",
     * "addtime" : "发表时间",
     * "praise" : 点赞数,
     * "portrait" :{
     * sm:'缩略图',
     * xs:’超小图’,
     * og:'原始图'
     * }
     * }
     * ...
     * ]
     * total：总数
     * page ：页数
     */


    public int total;
    public int page;
    public List<Circle> list;


    /**
     * Holds the same post fields as CircleDetailModel, without comment and like lists.
     */
    public class Circle {

        public String id;
        public String consumer_id;

        public String nickname;
        public String addtime;
        public String content;
        public String video;
        public String coverUrl;
        public String longitude;
        public String latitude;
        public String address;
        public String browse_number;
        public String merchant_id;
        public ArrayList<PicInfo> image;
        public PicInfo portrait;
        public int praise;


    }
}

package com.branetra.marsmerchant.bean;

import java.util.ArrayList;

/**
 * One circle post with its comments and likes. Gson fills fields by name, so each field name must
 * match its JSON key.
 */
public class CircleDetailModel extends BaseModel {
    /**
     * id : "朋友圈id",
     * consumer_id : "用户ID",
     * merchant_id : "商家id",
     * 、nickname : "发表用户"
     * ,content : "朋友圈内容",
     * image : [
     * {
     * sm:'缩略图',
     * xs:’超小图’,
     * og:'原始图'
     * }
     * ...
     * ],
     * video : ""视频,
     * browse_number : "浏览数",
     * address : "地点名称",
     * addtime : "发表时间",
     * praise: 点赞数,
     * praiseList:[{
     * addtime :
     * nickname :
     * portrait：{
     * sm:'缩略图',
     * xs:’超小图’,
     * og:'原始图'
     * }
     * consumer_id:
     * }],
     * commentList:[{
     * content ：”评论内容",
     * reply:"回复人"，
     * id ：”评论id"，
     * nickname : '昵称',
     * addtime : ''
     * }
     * <p>
     * ...]
     */


    public String id;
    public String consumer_id;
    public String merchant_id;
    public String nickname;
    public String addtime;
    public String content;
    public String video;
    public String longitude;
    public String coverUrl;
    public String latitude;
    public ArrayList<PicInfo> image;
    public PicInfo portrait;
    public String browse_number;
    public String address;
    /**
     * praise is an int, so a missing key reads as 0.
     */
    public int praise;
    public ArrayList<Comment> commentList;
    /**
     * Read as an object with count and list. A bare JSON array at this key makes Gson throw.
     */
    public Like praiseList;


    public class Like {
        public String count;
        public ArrayList<LikeMan> list;

    }

    public class LikeMan {


        public String addtime;
        public String nickname;
        public String consumer_id;
        public PicInfo portrait;

    }

    /**
     * One comment entry. Any field whose key is absent stays null.
     */
    public class Comment {
        /**
         * id : 1
         * consumer_id : 0
         * parent_name :
         * content : 通过
         * reply : 通过
         * addtime :
         * nickname :
         * portrait : {"sm":null,"xs":null,"og":null}
         */

        public String id;
        public String consumer_id;
        public String parent_name;
        public String content;
        public String reply;
        public String addtime;
        public String nickname;
        public PicInfo portrait;
    }

}

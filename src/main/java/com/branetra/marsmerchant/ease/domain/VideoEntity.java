package com.branetra.marsmerchant.ease.domain;

public class VideoEntity {
	public int ID;              //id
	public String title;    //标题
	public int duration;    //时长
	public int size;       //大小
	public String filePath; //文件路径
}

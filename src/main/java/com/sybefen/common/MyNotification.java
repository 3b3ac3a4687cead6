package com.sybefen.common;

class MyNotification {
	public int id;
	public String title;
	public String content;
	public long milsSeconds;
	
	public MyNotification(int id, String title, String content, long milsSeconds){
		this.id = id;
		this.title = title;
		this.content = content;
		this.milsSeconds = milsSeconds;
	}
	
	public String ToString(){
		return String.valueOf(id) + ";" + title + ";" + content + ";" + milsSeconds;
	}
}

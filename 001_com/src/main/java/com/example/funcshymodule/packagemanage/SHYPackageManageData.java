package com.example.funcshymodule.packagemanage;

public class SHYPackageManageData {

    /*code	是	int	0表示正常，其他见错误码
    msg	否	string	错误码说明
    data	否	Object	应用资源包信息*/
    public int code;

    public String msg;

    public SHYPackageItemData data;

}

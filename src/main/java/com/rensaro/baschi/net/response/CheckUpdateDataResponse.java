/*
 * Holds the reply to a data update check: a timestamp plus one list for each kind of record
 * (companies, items, photos, pictures, news, photo types and two enum tables). Each value is read
 * and written only through a plain getter and setter, with no checks or copying, so the object
 * keeps exactly what a caller or a deserializer stored in it.
 */
package com.rensaro.baschi.net.response;

import com.rensaro.baschi.net.response.model.DataCompanyBean;
import com.rensaro.baschi.net.response.model.DataItemBean;
import com.rensaro.baschi.net.response.model.DataNewsBean;
import com.rensaro.baschi.net.response.model.DataPhotoBean;
import com.rensaro.baschi.net.response.model.DataPhotoTypeBean;
import com.rensaro.baschi.net.response.model.DataPicBean;
import com.rensaro.baschi.net.response.model.EnumDlBean;
import com.rensaro.baschi.net.response.model.EnumXlBean;

import java.util.List;

public class CheckUpdateDataResponse {

	/**
	 * Stays 0 until setUpdatedate is called, because a long field starts at zero.
	 */
	private long updatedate;
	/**
	 * This list and each list below is null until its setter runs, since no empty list is created
	 * here, so callers must check for null before iterating.
	 */
	private List<DataCompanyBean> dataCompanyList;
	private List<EnumDlBean> enumDlList;
	private List<EnumXlBean> enumXlList;
	private List<DataItemBean> dataItemList;
	private List<DataPhotoBean> dataPhotoList;
	private List<DataPicBean> dataPicList;
	private List<DataNewsBean> dataNewsList;
	private List<DataPhotoTypeBean> dataPhotoTypeList;
	
	public long getUpdatedate() {
		return updatedate;
	}
	public void setUpdatedate(long updatedate) {
		this.updatedate = updatedate;
	}
	/**
	 * Returns the stored reference itself, not a copy, so a caller who edits the returned list
	 * edits this response's data; every list getter here works the same way.
	 */
	public List<DataCompanyBean> getDataCompanyList() {
		return dataCompanyList;
	}
	/**
	 * Stores the given reference as it is, so a null argument leaves the field null and later
	 * changes to that list show through the getter.
	 */
	public void setDataCompanyList(List<DataCompanyBean> dataCompanyList) {
		this.dataCompanyList = dataCompanyList;
	}
	public List<EnumDlBean> getEnumDlList() {
		return enumDlList;
	}
	public void setEnumDlList(List<EnumDlBean> enumDlList) {
		this.enumDlList = enumDlList;
	}
	public List<EnumXlBean> getEnumXlList() {
		return enumXlList;
	}
	public void setEnumXlList(List<EnumXlBean> enumXlList) {
		this.enumXlList = enumXlList;
	}
	public List<DataItemBean> getDataItemList() {
		return dataItemList;
	}
	public void setDataItemList(List<DataItemBean> dataItemList) {
		this.dataItemList = dataItemList;
	}
	public List<DataPhotoBean> getDataPhotoList() {
		return dataPhotoList;
	}
	public void setDataPhotoList(List<DataPhotoBean> dataPhotoList) {
		this.dataPhotoList = dataPhotoList;
	}
	public List<DataPicBean> getDataPicList() {
		return dataPicList;
	}
	public void setDataPicList(List<DataPicBean> dataPicList) {
		this.dataPicList = dataPicList;
	}
	public List<DataNewsBean> getDataNewsList() {
		return dataNewsList;
	}
	public void setDataNewsList(List<DataNewsBean> dataNewsList) {
		this.dataNewsList = dataNewsList;
	}
	public List<DataPhotoTypeBean> getDataPhotoTypeList() {
		return dataPhotoTypeList;
	}
	public void setDataPhotoTypeList(List<DataPhotoTypeBean> dataPhotoTypeList) {
		this.dataPhotoTypeList = dataPhotoTypeList;
	}
	
}

/*
 * A mutable holder with one String per field and plain accessors; nothing is validated, and unset
 * fields read null.
 */
package com.alrodex.bean;

/**
 * One step of a loan application; createdate reads yyyy年MM月dd日.
 */
public class LoanProgressDetailBean {
	private String taskStatus;
	/**
	 * The setter stores whatever string it gets, so the stated format depends entirely on the
	 * caller.
	 */
	private String createdate;
	private String taskDetail;
	private String departmentName;
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getTaskDetail() {
		return taskDetail;
	}
	public void setTaskDetail(String taskDetail) {
		this.taskDetail = taskDetail;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
}

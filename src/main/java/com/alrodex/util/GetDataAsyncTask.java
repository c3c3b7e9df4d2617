/*
 * Runs a DataTaskHandler's work on an AsyncTask: doInBackground hands the params to
 * getDataInBackground off the main thread, and onPostExecute passes its result to finishGetData. A
 * handler must be set, by constructor or setter, before execute, or both calls throw
 * NullPointerException.
 */
package com.alrodex.util;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
  * 在后台获取数据，并将结果交给DataTaskHandler处理。
 */
public abstract class GetDataAsyncTask<Params, Result> extends AsyncTask<Params, Class<?>, Result> {
	public DataTaskHandler<Params, Result> dataTaskHandler;
	
	public GetDataAsyncTask() {
		
	}
		
	public GetDataAsyncTask(DataTaskHandler<Params, Result> dataTaskHandler) {
		this.dataTaskHandler = dataTaskHandler;
	}
	
	@Override
	public Result doInBackground(Params... params) {
		return dataTaskHandler.getDataInBackground(params);
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(Result result) {
		dataTaskHandler.finishGetData(result);
	}
	
	public void setDataTaskHandler(DataTaskHandler<Params, Result> dataTaskHandler) {
		this.dataTaskHandler = dataTaskHandler;
	}

	/**
	 * Dismisses the dialog only if it exists and is showing.
	 */
	protected void close(ProgressDialog pd) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}	
	}
	
	public static interface DataTaskHandler<Params, Result> {
		//将联网得到的数据进一步解析
		Result getDataInBackground(Params... params);
		//数据处理结束后要执行的任务
		void finishGetData(Result result);
	}
	
	public abstract void doOnException(Throwable t);

}

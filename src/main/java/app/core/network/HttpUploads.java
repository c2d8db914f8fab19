/*
 * Sends a batch file upload and supplies base HTTP callbacks that adapt the raw result for
 * callers. Each callback stores the RequestResult in its public result field before calling its
 * abstract hook, so subclasses can read the details there. The data callbacks also parse the JSON
 * body into the subclass's type argument T, as one object or as a list, and pass null to the hook
 * on failure or on an empty body.
 */
package app.core.network;

import android.text.TextUtils;
import android.util.Pair;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import app.log.LogHelper;
import app.util.JsonUtils;
import top.syvivo.common.util.HttpUtils;

public class HttpUploads {

	public static void uploadFiles(Map<String, Pair<String, byte[]>> uploadFiles,
	                               Map<String, Object> params, HttpUtils.HttpCallBack listener) {
		// Each upload entry is keyed by a name and carries a string paired with the file bytes.
		HttpUtils.uploadFilesWithByteArray("https://file.example/app/file/batch_upload", uploadFiles, params, 0, null, listener);
	}

	///////////////////////////////////////////////////////////////////////////
	// 操作请求结果回调接口
	///////////////////////////////////////////////////////////////////////////
	public static abstract class OperationCallBack implements HttpUtils.HttpCallBack {
		public HttpUtils.RequestResult result;
		/**
		 * Extra object set by the caller; nothing in this class reads it.
		 */
		public Object attachData;

		public OperationCallBack() {
		}

		public OperationCallBack(Object attachData) {
			this.attachData = attachData;
		}

		@Override
		public void onHttpCallBack(boolean isSuccess, int resultCode, HttpUtils.RequestResult requestResult, int requestCode, String attach) {
			// Stored first so onOperationCallBack can read it; resultCode, requestCode and attach
			// are not passed on.
			this.result = requestResult;
			onOperationCallBack(isSuccess);
		}

		public abstract void onOperationCallBack(boolean isSuccess);

		public void setAttachData(Object attachData) {
			this.attachData = attachData;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// 获取单个对象请求结果回调接口
	///////////////////////////////////////////////////////////////////////////
	public static abstract class GetDataCallBack<T> implements HttpUtils.HttpCallBack {

		public Object attachData;

		public HttpUtils.RequestResult result;

		public GetDataCallBack() {
		}

		public GetDataCallBack(Object attachData) {
			this.attachData = attachData;
		}

		@Override
		public void onHttpCallBack(boolean isSuccess, int resultCode, HttpUtils.RequestResult requestResult, int requestCode, String attach) {
			this.result = requestResult;
			// A failed request and a successful one with an empty body both end in
			// onGetData(null); the stored result holds the details.
			if (isSuccess && !TextUtils.isEmpty(requestResult.result)) {
				LogHelper.getInstance().debug("GetDataCallBack", "--->onHttpCallBack: json=" + requestResult.result);
				// T is read from the subclass's generic superclass
				@SuppressWarnings("unchecked") Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
				// With an anonymous new GetDataCallBack<House>() {...}, the type argument found
				// above is House, so the body is parsed as a House; a subclass that does not
				// directly supply a concrete class makes those casts fail.
				T object = JsonUtils.parseObject(requestResult.result, clazz);
				onGetData(object);
			} else {
				onGetData(null);
			}
		}

		public abstract void onGetData(T data);
	}


	///////////////////////////////////////////////////////////////////////////
	// 获取列表对象请求结果回调接口
	///////////////////////////////////////////////////////////////////////////
	public static abstract class GetDataListCallBack<T> implements HttpUtils.HttpCallBack {

		public Object attachData;

		public GetDataListCallBack() {
		}

		public GetDataListCallBack(Object attachData) {
			this.attachData = attachData;
		}

		public HttpUtils.RequestResult result;

		@Override
		public void onHttpCallBack(boolean isSuccess, int resultCode, HttpUtils.RequestResult requestResult, int requestCode, String attach) {
			this.result = requestResult;
			if (isSuccess && !TextUtils.isEmpty(requestResult.result)) {
				LogHelper.getInstance().debug("GetDataListCallBack", "--->onHttpCallBack: json=" + requestResult.result);
				// T is read from the subclass's generic superclass
				@SuppressWarnings("unchecked") Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
				// Same type lookup as GetDataCallBack, but the body is parsed as a JSON array of
				// T.
				List<T> list = JsonUtils.parseList(requestResult.result, clazz);
				onGetDataListData(list);
			} else {
				// Null, not an empty list, on failure or on an empty body.
				onGetDataListData(null);
			}
		}

		public abstract void onGetDataListData(List<T> data);
	}


	///////////////////////////////////////////////////////////////////////////
	// 以下是带有范型参数的回调接口
	// @param T 第一个参数的实际类型
	///////////////////////////////////////////////////////////////////////////
	public interface ListCallBack<T> {

		/**
		 * Plain list callback, with no HTTP handling or type lookup.
		 */
		void onGetDataListData(List<T> data);
	}
}

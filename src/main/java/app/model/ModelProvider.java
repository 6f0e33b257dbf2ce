/*
 * Chooses the data source for each request. createDataModel reads "DataModel" from PreferenceStore
 * with "onLine" as the default, and returns a LocalDataRequester only for "offLine", otherwise a
 * RemoteDataRequester. A new requester is built on every call, so a changed preference takes
 * effect on the next request.
 */
package app.model;

import android.content.Context;

import app.callback.LocalDataRequester;
import app.callback.RemoteDataRequester;
import app.request.DataRequester;
import app.util.PreferenceStore;

/**
 * 数据请求依赖实现过程   单例
 */
public final class ModelProvider {

	public static Context context;

	private ModelProvider() {

	}

	/**
	 * Package-private constructor used by ModelProviderHolder; the byte argument is ignored.
	 */
	ModelProvider(byte b) {
		this();
	}

	/**
	 * 单例----目的：确保唯一
	 */
	public static ModelProvider getInstance() {
		return ModelProviderHolder.instance;
	}

	// 根据需要改变依赖关系
	public static DataRequester createDataModel() {
		String dataModel = PreferenceStore.getInstance(context).getString("DataModel", "onLine");
		if ("offLine".equals(dataModel)) {
			return new LocalDataRequester();
		}
		return new RemoteDataRequester();
	}
}

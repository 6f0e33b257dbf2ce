/*
 * Holds the single ModelProvider, which is built when this class is first initialized, on the
 * first getInstance call.
 */
package app.model;

final class ModelProviderHolder {

	static ModelProvider instance = new ModelProvider((byte) 0);

}

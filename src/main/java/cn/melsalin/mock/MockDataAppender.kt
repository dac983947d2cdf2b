/*
 * Wraps a StringBuilder as a function that appends each string it receives.
 */
package cn.melsalin.mock

private class MockDataAppender(private val buf: StringBuilder) : (String) -> Unit {

    override fun invoke(text: String) {
        buf.append(text)
    }

}

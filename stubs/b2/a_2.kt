// Stand-in for Gson's TypeToken under its short name: subclass it with a type argument and read `.type`.
package b2

import com.google.gson.reflect.TypeToken

open class a_2<T> : TypeToken<T>()

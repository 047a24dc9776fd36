// Stand-in name for the Google Mobile Ads logger; see d.j_2.
package logging

typealias Logger = d.j_2

// Stand-in name for the Google Play services Preconditions; see q0.n_2.
package ads

typealias Preconditions = q0.n_2

/**
 * Constructing it creates two Spacer instances and keeps no reference to either.
 */
final class Bootstrap {

	public Bootstrap() {
		new Spacer();
		new Spacer();
	}

}

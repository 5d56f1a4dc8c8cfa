/**
 * Plain holder of nine int time fields with an empty constructor.
 */
class tm {
	int tm_sec;
	int tm_min;
	int tm_hour;
	int tm_mday;
	int tm_mon;
	int tm_year;
	int tm_wday;
	int tm_yday;
	int tm_isdst;

	public tm() {

	}
}

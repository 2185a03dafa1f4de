package taht.com.mamutsfruits;

// The way the box moves on each tick
public enum Direction {
    North, East, South, West
}

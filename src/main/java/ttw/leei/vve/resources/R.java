package ttw.leei.vve.resources;

public final class R {
  private R() {}
  }
